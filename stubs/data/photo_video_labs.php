{
 "data": [
  {
   "name": "App 1",
   "url": "{BASE}apps/app1",
   "img": "{BASE}img/pic2.png",
   "a_url": "{BASE}store/app1"
  },
  {
   "name": "App 2",
   "url": "{BASE}apps/app2",
   "img": "{BASE}img/pic3.png",
   "a_url": "{BASE}store/app2"
  },
  {
   "name": "App 3",
   "url": "{BASE}apps/app3",
   "img": "{BASE}img/pic4.png",
   "a_url": "{BASE}store/app3"
  },
  {
   "name": "App 4",
   "url": "{BASE}apps/com.lorvaria.videostatusandsms",
   "img": "{BASE}img/pic5.png",
   "a_url": "{BASE}store/app4"
  },
  {
   "name": "App 5",
   "url": "{BASE}apps/app5",
   "img": "{BASE}img/pic6.png",
   "a_url": "{BASE}store/app5"
  },
  {
   "name": "App 6",
   "url": "{BASE}apps/app6",
   "img": "{BASE}img/pic1.png",
   "a_url": "{BASE}store/app6"
  },
  {
   "name": "App 7",
   "url": "{BASE}apps/app7",
   "img": "{BASE}img/pic2.png",
   "a_url": "{BASE}store/app7"
  },
  {
   "name": "App 8",
   "url": "{BASE}apps/app8",
   "img": "{BASE}img/pic3.png",
   "a_url": "{BASE}store/app8"
  },
  {
   "name": "App 9",
   "url": "{BASE}apps/app9",
   "img": "{BASE}img/pic4.png",
   "a_url": "{BASE}store/app9"
  },
  {
   "name": "App 10",
   "url": "{BASE}apps/app10",
   "img": "{BASE}img/pic5.png",
   "a_url": "{BASE}store/app10"
  },
  {
   "name": "App 11",
   "url": "{BASE}apps/app11",
   "img": "{BASE}img/pic6.png",
   "a_url": "{BASE}store/app11"
  },
  {
   "name": "App 12",
   "url": "{BASE}apps/app12",
   "img": "{BASE}img/pic1.png",
   "a_url": "{BASE}store/app12"
  },
  {
   "name": "App 13",
   "url": "{BASE}apps/app13",
   "img": "{BASE}img/pic2.png",
   "a_url": "{BASE}store/app13"
  },
  {
   "name": "App 14",
   "url": "{BASE}apps/app14",
   "img": "{BASE}img/pic3.png",
   "a_url": "{BASE}store/app14"
  },
  {
   "name": "App 15",
   "url": "{BASE}apps/app15",
   "img": "{BASE}img/pic4.png",
   "a_url": "{BASE}store/app15"
  },
  {
   "name": "App 16",
   "url": "{BASE}apps/app16",
   "img": "{BASE}img/pic5.png",
   "a_url": "{BASE}store/app16"
  },
  {
   "name": "App 17",
   "url": "{BASE}apps/app17",
   "img": "{BASE}img/pic6.png",
   "a_url": "{BASE}store/app17"
  },
  {
   "name": "App 18",
   "url": "{BASE}apps/app18",
   "img": "{BASE}img/pic1.png",
   "a_url": "{BASE}store/app18"
  },
  {
   "name": "App 19",
   "url": "{BASE}apps/app19",
   "img": "{BASE}img/pic2.png",
   "a_url": "{BASE}store/app19"
  },
  {
   "name": "App 20",
   "url": "{BASE}apps/app20",
   "img": "{BASE}img/pic3.png",
   "a_url": "{BASE}store/app20"
  },
  {
   "name": "App 21",
   "url": "{BASE}apps/app21",
   "img": "{BASE}img/pic4.png",
   "a_url": "{BASE}store/app21"
  },
  {
   "name": "App 22",
   "url": "{BASE}apps/app22",
   "img": "{BASE}img/pic5.png",
   "a_url": "{BASE}store/app22"
  },
  {
   "name": "App 23",
   "url": "{BASE}apps/app23",
   "img": "{BASE}img/pic6.png",
   "a_url": "{BASE}store/app23"
  },
  {
   "name": "App 24",
   "url": "{BASE}apps/app24",
   "img": "{BASE}img/pic1.png",
   "a_url": "{BASE}store/app24"
  },
  {
   "name": "App 25",
   "url": "{BASE}apps/app25",
   "img": "{BASE}img/pic2.png",
   "a_url": "{BASE}store/app25"
  }
 ]
}
