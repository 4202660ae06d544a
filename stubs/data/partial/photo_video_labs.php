{
 "data": [
  {"name": "App 1", "url": "{BASE}apps/app1", "img": "{BASE}img/pic2.png", "a_url": "{BASE}store/app1"},
  {"name": "App 2", "url": "{BASE}apps/app2", "img": "{BASE}img/pic3.png", "a_url": "{BASE}store/app2"},
  {"name": "App 3", "url": "{BASE}apps/app3", "img": "{BASE}img/pic4.png"},
  {"name": "App 5", "url": "{BASE}apps/app5", "img": "{BASE}img/pic6.png", "a_url": "{BASE}store/app5"}
 ]
}
